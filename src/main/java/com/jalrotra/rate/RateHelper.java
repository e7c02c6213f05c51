package com.jalrotra.rate;

import android.content.Intent;
import android.net.Uri;

import com.jalrotra.Jalrotra;

/**
 * Opens the store page of a package.
 */
public class RateHelper {

    public static void rate(String packageName) {
        Jalrotra.getActivity().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
