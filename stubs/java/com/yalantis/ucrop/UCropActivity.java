package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the crop library's screen. The app only names the class (EdgeToEdgeHelper leaves it
 * alone), so it is an empty activity.
 */
public class UCropActivity extends AppCompatActivity {
}
