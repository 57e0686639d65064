/*
 * Empty subclass of BaseActivity; the login banner's button opens it.
 */
package com.eldero.safety.activities;

import com.eldero.safety.application.BaseActivity;

public class LoginActivity extends BaseActivity {
}
