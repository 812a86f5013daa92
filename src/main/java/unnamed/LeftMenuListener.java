package unnamed;

/** The left menu's destinations: the menu (LeftMenuLayout) tells its host which row was tapped. */
public interface LeftMenuListener {
    void onCallsClicked();

    void onConversationsClicked();

    void onContactsClicked();

    void onSettingsClicked();

    void onContactusClicked();

    void onServicesClicked();

    void onBackUPClicked();
}
