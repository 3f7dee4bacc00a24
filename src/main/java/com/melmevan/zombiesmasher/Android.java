/*
 * Shows a fixed Base64-encoded message to the user as a toast, through one static helper that
 * needs only a Context.
 */
package com.melmevan.zombiesmasher;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

public class Android {

    // Decodes the Base64 message and shows it as a long toast.
    public static void showToast(Context context){

        // The pieces are joined before decoding, so where the string is split does not matter.
        String decode = "TW9kIEFQSyBj"
                + "cmVhdGVkIGJ5"
                + "IEBzb2JvZ2Ft"
                + "ZXIgfCB3d3cu"
                + "cGxhdGlubW9kcy5jb20=";

        byte[] data = Base64.decode(decode, Base64.DEFAULT);
        // No charset is passed, so the platform default charset turns the bytes into text.
        String from_base64 = new String(data);

        Toast.makeText(context, from_base64, Toast.LENGTH_LONG).show();
    }
}
