/*
 * Saves SharedPreferences edits with apply on API level 9 and above, and with commit below that.
 * EditorCompat picks the strategy once, in its constructor, and callers route every save through
 * impl.apply(editor).
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * SharedPreferences 的兼容类
 * 
 * 
 */
public final class SharedPrefsCompat {

    /**
     * 提交更改的兼容类
     * 
     */
    public static final class EditorCompat {

        public static EditorCompat instance;

        public final EditorImpl impl;

        public EditorCompat() {
            // The check runs once per EditorCompat, so every later save uses the strategy chosen
            // here.
            if (Build.VERSION.SDK_INT >= 9) {
                impl = new ApplyEditorImpl();
            } else {
                impl = new CommitEditorImpl();
            }
        }

        /**
         * Callers hand over an editor with pending changes, and each implementation decides how to
         * persist them.
         */
        public interface EditorImpl {
            void apply(SharedPreferences.Editor editor);
        }

        /**
         * SDK 9 及以上使用 apply
         * 
         */
        static final class ApplyEditorImpl implements EditorImpl {

            private ApplyEditorImpl() {
            }

            @Override
            public final void apply(SharedPreferences.Editor editor) {
                try {
                    // apply queues the write and returns without reporting success.
                    editor.apply();
                } catch (AbstractMethodError unused) {
                    // 编辑器未实现 apply 时退回 commit
                    editor.commit();
                }
            }

        }

        /**
         * SDK 9 以下使用 commit
         * 
         */
        static final class CommitEditorImpl implements EditorImpl {

            private CommitEditorImpl() {
            }

            @Override
            public final void apply(SharedPreferences.Editor editor) {
                // commit writes synchronously on the calling thread; its boolean result is ignored
                // here.
                editor.commit();
            }
        }
    }

}
