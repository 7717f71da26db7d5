package com.pelderex.cvMaker;

/**
 * Skills, as free text; Save leads on to LanguagesInput.
 */
public class SkillsInput extends TextSectionInput {

    public SkillsInput() {
        super(R.layout.activity_skills_input, R.id.etSkills, "Skills", LanguagesInput.class);
    }
}
