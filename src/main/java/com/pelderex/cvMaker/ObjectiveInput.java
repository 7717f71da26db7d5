package com.pelderex.cvMaker;

/**
 * Career objective; Save leads on to EducationInput.
 */
public class ObjectiveInput extends TextSectionInput {

    public ObjectiveInput() {
        super(R.layout.activity_objective_input, R.id.etObjective, "objective", EducationInput.class);
    }
}
