package com.pridano.edu.admin;

/**
 * Hosts the sign-in fragment. FragmentLauncher.startLoginForResult names LoginFragment under the
 * same "fragment_clazz"/"fragment_args" extras TemplateActivity reads, so the hosting is the
 * template's. A separate class lets a running sign-in screen be brought to the front instead of
 * stacking a second one.
 */
public class LoginActivity extends TemplateActivity {
}
