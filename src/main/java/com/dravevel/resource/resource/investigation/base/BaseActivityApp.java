package com.dravevel.resource.resource.investigation.base;

import androidx.appcompat.app.AppCompatActivity;

/** The main screen's base: an AppCompatActivity that sets its own content. */
public class BaseActivityApp extends AppCompatActivity {
}
