package app.billing;

/**
 * Order matches PrefsStore.languageFromIndex indices 0, 1, 2.
 */
public enum NoteLanguage {
    English, //English letters
    French, //French letters: Do, Ré, Mi, Fa, Sol, La ,Si
    Russian // Русские названия
}
