/*
 * Holds a to-do type code as a public int field, with a readable string form.
 */
package android.edu.admin.push.domain;

/**
 * 代办对象
 */
public class TodoParams {
    /**
     * 代办类型
     */
    public int todoType;

    @Override
    public String toString() {
        return "TodoParams{" +
                "todoType=" + todoType +
                '}';
    }
}
