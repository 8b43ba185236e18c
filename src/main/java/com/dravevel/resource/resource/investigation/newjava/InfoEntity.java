package com.dravevel.resource.resource.investigation.newjava;

import java.io.Serializable;

/** What a tab shows, handed to it when its data changes. */
public class InfoEntity implements Serializable {
}
