package app.ui.actions;

import j.a.j0.g_2;

public final class AccountUrlMapper implements g_2 {

    public static final AccountUrlMapper INSTANCE = new AccountUrlMapper();

    @Override public final Object apply(Object value) {
        return new StringBuilder("https://account.").append((String) value).toString();
    }

}
