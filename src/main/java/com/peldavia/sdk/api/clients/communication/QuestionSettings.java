/*
 * Holds the settings for one question as plain fields with a getter and setter for each, plus
 * dispose() to clear them. The nested TypedSettings, NumericSettings, DateTimeSettings and
 * ToggleSettings objects are stored as given; dispose() calls each non-null one's own dispose()
 * and then drops the reference. Nothing here links related fields, such as Type and the nested
 * settings object that matches it, or Conditional and the Condition_ strings. Primitive fields
 * start at 0 or false until set.
 */
package com.peldavia.sdk.api.clients.communication;

/**
 * Additional settings relating to a question
 */
public class QuestionSettings {

    private String Name;
    private String ButtonName;
    private String VariableName;
    private String VariableValue;
    private boolean Required;
    private boolean Dynamic;
    /**
     * Plain int with no range check; it is 0 when never set.
     */
    private int Type;
    /**
     * DefualtValue is the name used by getDefualtValue and setDefualtValue, so renaming the field
     * means renaming both accessors.
     */
    private String DefualtValue;
    private TypedSettings TypedSettings;
    private NumericSettings NumericSettings;
    private int Id;

    /**
     * Conditional and the three Condition_ strings are set on their own; nothing here makes the
     * strings required when Conditional is true.
     */
    private boolean Conditional;
    private String Condition_Variable;
    private String Condition_Operand;
    private String Condition_Value;

    /**
     * Lookup_ItemListId is 0 and Lookup_Value is null until set, and neither is checked against
     * the other.
     */
    private int Lookup_ItemListId;
    private String Lookup_Value;

    private DateTimeSettings DateTimeSettings;
    private ToggleSettings ToggleSettings;

    /**
     * Clears only the references. Id, Type, Lookup_ItemListId and the flags Required, Dynamic and
     * Conditional keep their values after dispose().
     */
    public void dispose() {
        Name = null;
        ButtonName = null;
        VariableName = null;
        VariableValue = null;
        DefualtValue = null;

        // Each nested object may be null, since its setter accepts anything, so it is checked
        // before dispose() is called on it.
        if (TypedSettings != null) {
            TypedSettings.dispose();
        }

        if (NumericSettings != null) {
            NumericSettings.dispose();
        }

        Condition_Variable = null;
        Condition_Operand = null;
        Condition_Value = null;
        Lookup_Value = null;

        if (DateTimeSettings != null) {
            DateTimeSettings.dispose();
        }

        if (ToggleSettings != null) {
            ToggleSettings.dispose();
        }

        // These references are cleared only after the nested dispose() calls above, so a second
        // dispose() on this object finds them null and skips them.
        TypedSettings = null;
        NumericSettings = null;
        DateTimeSettings = null;
        ToggleSettings = null;
        
    }
     

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }
    public boolean isRequired() {
        return Required;
    }

    public void setRequired(boolean value) {
        this.Required = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getButtonName() {
        return ButtonName;
    }

    public void setButtonName(String value) {
        this.ButtonName = value;
    }

    public String getVariableName() {
        return VariableName;
    }

    public void setVariableName(String value) {
        this.VariableName = value;
    }

    public String getVariableValue() {
        return VariableValue;
    }

    public void setVariableValue(String value) {
        this.VariableValue = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public String getDefualtValue() {
        return DefualtValue;
    }

    public void setDefualtValue(String value) {
        this.DefualtValue = value;
    }

    public TypedSettings getTypedSettings() {
        return TypedSettings;
    }

    public void setTypedSettings(TypedSettings value) {
        this.TypedSettings = value;
    }

    public NumericSettings getNumericSettings() {
        return NumericSettings;
    }

    public void setNumericSettings(NumericSettings value) {
        this.NumericSettings = value;
    }

    public boolean isConditional() {
        return Conditional;
    }

    public void setConditional(boolean value) {
        this.Conditional = value;
    }

    public String getCondition_Variable() {
        return Condition_Variable;
    }

    public void setCondition_Variable(String value) {
        this.Condition_Variable = value;
    }

    public String getCondition_Operand() {
        return Condition_Operand;
    }

    public void setCondition_Operand(String value) {
        this.Condition_Operand = value;
    }

    public String getCondition_Value() {
        return Condition_Value;
    }

    public void setCondition_Value(String value) {
        this.Condition_Value = value;
    }

    public int getLookup_ItemListId() {
        return Lookup_ItemListId;
    }

    public void setLookup_ItemListId(int value) {
        this.Lookup_ItemListId = value;
    }

    public String getLookup_Value() {
        return Lookup_Value;
    }

    public void setLookup_Value(String value) {
        this.Lookup_Value = value;
    }

    public DateTimeSettings getDateTimeSettings() {
        return DateTimeSettings;
    }

    public void setDateTimeSettings(DateTimeSettings value) {
        this.DateTimeSettings = value;
    }

    public ToggleSettings getToggleSettings() {
        return ToggleSettings;
    }

    public void setToggleSettings(ToggleSettings value) {
        this.ToggleSettings = value;
    }

    public boolean isDynamic() {
        return Dynamic;
    }

    public void setDynamic(boolean value) {
        this.Dynamic = value;
    }

}
