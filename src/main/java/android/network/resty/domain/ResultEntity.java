/*
 * Adds one result of type T, null until set, to the inherited code and msg.
 */
package android.network.resty.domain;

/**
 * 带单个结果的结构体: {"code":200,"msg":"...","result":{...}}
 */
public class ResultEntity<T> extends Entity {

    public T result;
}
