/*
 * Registers one route group, "push", with ARouter by mapping its name to the class that loads that
 * group's routes; ARouter calls loadInto with its root map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route root: ARouter finds it at start and learns from it which class registers the
 * routes of each group; the group is loaded on its first navigation.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("push", ARouter$$Group$$push.class);
  }
}
