package com.pelderex.cvMaker;

/**
 * Languages, as free text. The last section: Save goes back to the hub, where Next leads on.
 */
public class LanguagesInput extends TextSectionInput {

    public LanguagesInput() {
        super(R.layout.activity_languages_input, R.id.etLanguages, "Languages", null);
    }
}
