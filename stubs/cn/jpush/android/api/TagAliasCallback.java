/*
 * Stand-in for JPush's alias callback (the push service can't be reached here).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
