package com.dravevel.resource.resource.investigation.model

import com.dravevel.baselib.base.BaseViewModel

/** Staff details: everything shown comes from the screen's DATA extra. */
class UsersViewModel : BaseViewModel()
