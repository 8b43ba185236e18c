package com.dravevel.resource.resource.investigation.base;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the web page screens. */
public class BaseActivityWeb extends AppCompatActivity {
}
