/*
 * Builds the launcher activity through its full lifecycle, prints its title, then walks its view
 * tree depth-first, indenting two spaces per level.
 */
package com.galvitra.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric, the app's host here, has no launcher, so this does the host's part.
 * It opens the launcher activity and prints the texts of the views on its screen.
 * Not a test (surefire's default includes don't pick this name): run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view, GONE or INVISIBLE, is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // For a TextView, including subclasses such as Button and EditText, the quotes make this
        // string non-empty, so it prints even with no text. Other views print only when they have
        // a content description.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        CharSequence description = view.getContentDescription();
        if (!text.isEmpty() || description != null) {
            System.out.println(indent + view.getClass().getSimpleName() + text + (description != null ? " (" + description + ")" : ""));
        }
        // Children are visited even when their group printed nothing, so indentation follows depth
        // in the tree, not printed lines.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
