/*
 * Same behaviour as TemplateActivity, under a separate activity class.
 */
package com.pridano.edu.admin;

public class WhiteTemplateActivity extends TemplateActivity {
}
