/*
 * Wraps the user ids to query; the constructor keeps the caller's own list, not a copy.
 */
package android.im.repository.params;

import java.io.Serializable;
import java.util.List;

/**
 * 查询用户资料的参数
 */
public class ProfileParams implements Serializable {
    public List<String> ids;

    public ProfileParams(List<String> ids) {
        this.ids = ids;
    }
}
