package com.dravevel.resource.resource.investigation.newjava;

import androidx.appcompat.app.AppCompatActivity;

/**
 * TEMPORARY stand-in (issue 7) for the first commit's src/main/java/.../newjava/MainActivity.java
 * while that file is still in pom.xml's exclude list: an empty screen, so that the login screens,
 * which open it, compile. Delete this file when MainActivity.java's exclude line goes.
 */
public class MainActivity extends AppCompatActivity {
}
