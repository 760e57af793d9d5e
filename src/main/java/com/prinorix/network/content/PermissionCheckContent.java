/*
 * Result of a permission check: the permission name, whether it is allowed, and a form holding a
 * name, token and optional field rows. All values are final and set only through constructors.
 */
package com.prinorix.network.content;

import app.content.plist.form.FormField;

import java.util.List;

public class PermissionCheckContent extends BaseContent {
    private final String permission;
    private final boolean allowed;
    private final Form form;

    public PermissionCheckContent(String permission, boolean allowed, Form form) {
        this.permission = permission;
        this.allowed = allowed;
        this.form = form;
    }

    public Form getForm() {
        return form;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /**
     * Form details returned with the check; the token is carried as given.
     */
    public static class Form {
        private final String name;
        private final String token;
        private final List<FormField> rows;

        /**
         * Builds a form with no rows: getRows then returns null, not an empty list.
         */
        public Form(String name, String token) {
            this.name = name;
            this.token = token;
            this.rows = null;
        }

        /**
         * Stores the rows list as passed, without copying it.
         */
        public Form(String name, String token, List<FormField> rows) {
            this.name = name;
            this.token = token;
            this.rows = rows;
        }

        public String getName() {
            return name;
        }

        public List<FormField> getRows() {
            return rows;
        }

        public String getToken() {
            return token;
        }
    }
}
