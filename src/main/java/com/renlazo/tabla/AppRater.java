/*
 * Counts app launches in the "apprater" preferences and, from the second launch on, shows a dialog
 * asking the user to rate the app in the store, until the user presses the rate button.
 * appLaunched updates the launch counter and first-launch time through one editor. It passes that
 * same editor to showRatePrompt, so the rate button's opt-out flag is committed together with any
 * values still pending on it.
 */
package com.renlazo.tabla;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppRater {
    /**
     * The store listing id is this class's package, so moving the class to another package changes
     * the link the rate button opens.
     */
    private final static String packageName= AppRater.class.getPackage().getName();
 
    public static void appLaunched(Context context){
        SharedPreferences prefs = context.getSharedPreferences("apprater",Context.MODE_PRIVATE);
        // Once set, this flag stops all further counting and prompting.
        if (prefs.getBoolean("dontshowagain", false))
        	return ;
 
        SharedPreferences.Editor editor=prefs.edit();
 
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // A stored 0 means no first-launch time exists yet, so the current time is saved once and
        // never overwritten.
        Long date_firstLaunch =prefs.getLong("date_firstlaunch", 0);
        if(date_firstLaunch == 0) {
            date_firstLaunch=System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
 
        // The wait added to the first-launch time is 0 ms, so the time test always passes. The
        // prompt therefore appears on every launch from the second one on (count 2, 3, ...) until
        // the flag is set.
        if(launch_count >= 2){
            if(System.currentTimeMillis() >= date_firstLaunch + 0) {
                // The dialog is shown before the commit below, and the new count and date are
                // written whether or not the user answers it.
                showRatePrompt(context,editor);
            }
        }
 
        editor.commit();
    }   
 
    /**
     * Builds the dialog in code: a vertical layout holding a message and two full-width buttons.
     * Only the rate button writes through the editor; "Remind me later" just closes the dialog, so
     * the prompt returns on the next qualifying launch.
     */
    public static void showRatePrompt(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Tabla App");
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Tabla App, please take a moment to rate it. Thanks for your support!");
        tv.setPadding(4, 0, 4, 10);
        tv.setTextColor(Color.WHITE);
        ll.addView(tv);
        Button b1 = new Button(context);
        b1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        b1.setText("Rate Tabla App");
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed before the store is opened, so it stays set even when no
                // store app can be started.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                try {
                    // When no app handles the market: scheme, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No store app found", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });        
        ll.addView(b1);
        Button b2 = new Button(context);
        b2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll.addView(b2);
        dialog.setContentView(ll);        
        dialog.show();        
    }
}
