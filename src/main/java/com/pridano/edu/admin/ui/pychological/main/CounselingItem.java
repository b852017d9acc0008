/*
 * A row in the counseling list; getType chooses the holder to build.
 */
package com.pridano.edu.admin.ui.pychological.main;

public interface CounselingItem {
  int getType();
}
