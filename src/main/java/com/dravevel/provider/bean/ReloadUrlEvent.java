package com.dravevel.provider.bean;

/** An edited document was saved: pages showing it reload. */
public class ReloadUrlEvent {
}
