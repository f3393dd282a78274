// Stand-in for the JPush Android SDK (not served by any registry): the alias/tags result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 = ok. */
    void gotResult(int code, String alias, Set<String> tags);
}
