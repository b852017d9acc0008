/*
 * Adds a list-typed result, which is null until set.
 */
package android.network.resty.domain;

import java.util.List;

/**
 * 带结果列表的结构体: {"code":200,"msg":"...","result":[...]}
 */
public class ListEntity<T> extends Entity {

    public List<T> result;
}
