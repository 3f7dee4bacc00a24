/*
 * Stores an identifier string in the app-private shared preferences file bi_sp; apply() writes it
 * in the background and reports no result.
 */
package app.attribution;

import android.content.Context;

public abstract class AfIdStore {
    private static final String MIGRATION_LOCAL_AF_ID_KEY = "MIGRATION_LOCAL_AF_ID";
    private static final String SP_NAME = "bi_sp";

    public static void saveAfId(String afId, Context appContext) {
        appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(MIGRATION_LOCAL_AF_ID_KEY, afId).apply();
    }
}
