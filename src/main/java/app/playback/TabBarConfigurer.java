/*
 * Mutates a section list in place by inserting, at index 1, a restyled clone of the first section
 * that requires permissions. Icons follow the app name resource, and a premium fallback is added
 * when the permission level exceeds 1. The list must be mutable and is left unchanged when empty.
 */
package app.playback;

import com.prinorix.app.App;
import com.estrellatv.R;

import app.bootstrap.AppConstants;
import app.config.AccessRestrictions;
import app.config.MenuItemStyle;
import app.config.Section;

import com.google.gson.Gson;

import java8.util.function.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TabBarConfigurer implements Consumer<List<Section>> {

    public static final TabBarConfigurer INSTANCE = new TabBarConfigurer();

    @Override
    public void accept(List<Section> sections) {
        if (sections.size() > 0) {
            try {
                // Cloning keeps the original first section untouched while the copy inherits its
                // other settings.
                Section extraSection = sections.get(0).clone();
                // Only an app name equal to "DemoKidsApp", ignoring case, gets the books and games
                // icons with back images; every other name gets home and lists icons with selected
                // variants.
                if (App.instance.getResources().getString(R.string.app_name).equalsIgnoreCase("DemoKidsApp")) {
                    extraSection.setIcon("tabbar_icon_books");
                    extraSection.setIconBack("tabbar_back_books");
                    // The authenticated style holds the icons used in place of the default ones on
                    // the clone.
                    MenuItemStyle auth = new MenuItemStyle();
                    auth.setIcon("tabbar_icon_games");
                    auth.setIconBack("tabbar_back_games");
                    extraSection.setAuthenticated(auth);
                } else {
                    extraSection.setIcon("tabbar_icon_home");
                    extraSection.setIconSelected("tabbar_icon_home_selected");
                    MenuItemStyle auth = new MenuItemStyle();
                    auth.setIcon("tabbar_icon_lists");
                    auth.setIconSelected("tabbar_icon_lists_selected");
                    extraSection.setAuthenticated(auth);

                }
                extraSection.setSection("testsection");

                // One permission group holding both codes; the outer list allows several
                // alternative groups.
                ArrayList<List<String>> perms = new ArrayList<>();
                perms.add(Arrays.asList("RU", "PR"));
                extraSection.setRequiredPermissions(perms);
                // Only levels above 1 attach the restrictions parsed from the inline JSON, which
                // route unauthenticated users and users missing both permissions to separate
                // navigation targets.
                if (AppConstants.permissionLevel.intValue() > 1) {
                    AccessRestrictions justPremium = new Gson()
                            .fromJson("{\n" +
                                    "   \"unauthenticated\":\"nav://loginregister\",\n" +
                                    "   \"unpermitted\":[\n" +
                                    "      {\n" +
                                    "         \"permissions\":[\n" +
                                    "            \"RU\",\n" +
                                    "            \"PR\"\n" +
                                    "         ],\n" +
                                    "         \"link\":\"nav://premium\"\n" +
                                    "      }\n" +
                                    "   ]\n" +
                                    "}", AccessRestrictions.class);
                    extraSection.setMissingPermissionsFallback(justPremium);
                }

                // With a one-element list, index 1 equals the size, so the clone is appended at
                // the end.
                sections.add(1, extraSection);
            } catch (CloneNotSupportedException e) {
                // On clone failure the exception is only logged and nothing is inserted.
                e.printStackTrace();
            }
        }
    }
}
