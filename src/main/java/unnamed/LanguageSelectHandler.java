package unnamed;

/** Receives the language row the user picked. */
public interface LanguageSelectHandler {
    void onLanguageSelected(LanguageRow row);
}
