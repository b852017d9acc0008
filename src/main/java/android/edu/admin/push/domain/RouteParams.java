/*
 * Typed form of a push message's routeParams, holding a title and a url, produced by
 * PushMessage.convertRouteParams.
 */
package android.edu.admin.push.domain;

/**
 * 工作台路由所需对象
 */
public class RouteParams {
    /**
     * 路由说明
     */
    public String title;
    /**
     * 路由地址
     */
    public String url;

    @Override
    public String toString() {
        return "RouteParams{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
