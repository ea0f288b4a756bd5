package com.peldavia.sdk.api.clients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldavia.sdk.api.clients.communication.Login_Request;
import com.peldavia.sdk.api.clients.communication.QuestionSettings;
import com.peldavia.sdk.api.clients.communication.WorkflowSettings;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

public class SdkRulesTest {
    private final Connection connection = new Connection("127.0.0.1", 1987, ClientTypes.Mobile);

    private void checkCondition(ConditionalOperand operand, String answer, String matching, String other) {
        assertTrue(operand + " " + matching, connection.checkQuestionCondition(answer, operand, matching));
        assertFalse(operand + " " + other, connection.checkQuestionCondition(answer, operand, other));
    }

    @Test
    public void questionConditionsTestEachOperand() {
        checkCondition(ConditionalOperand.Contains, "invoice 42", "ice", "bill");
        checkCondition(ConditionalOperand.NotContains, "invoice 42", "bill", "ice");
        checkCondition(ConditionalOperand.StartsWith, "invoice 42", "inv", "42");
        checkCondition(ConditionalOperand.EndsWith, "invoice 42", "42", "inv");
        // Numbers compare as numbers, other text by its order.
        checkCondition(ConditionalOperand.Equal, "007", "7", "8");
        checkCondition(ConditionalOperand.Equal, "abc", "abc", "abd");
        checkCondition(ConditionalOperand.NotEqual, "10", "9", "010");
        checkCondition(ConditionalOperand.GreaterThan, "10", "9", "11");
        checkCondition(ConditionalOperand.GreaterThan, "b", "a", "c");
        checkCondition(ConditionalOperand.LessThan, "9", "10", "8");
        checkCondition(ConditionalOperand.MatchRegexp, "INV-12", "^inv-\\d+$", "^x");
        checkCondition(ConditionalOperand.NotMatchRegexp, "INV-12", "^x", "^inv-\\d+$");
        assertTrue(connection.checkQuestionCondition("x", ConditionalOperand.IsValorized, null));
        assertFalse(connection.checkQuestionCondition("", ConditionalOperand.IsValorized, null));
        assertTrue(connection.checkQuestionCondition(null, ConditionalOperand.IsNotValorized, null));
        assertFalse(connection.checkQuestionCondition("x", ConditionalOperand.IsNotValorized, null));
    }

    @Test
    public void enumsGoOnTheWireWithTheirOwnValueAndName() {
        assertEquals(14, ClientTypes.Mobile.ordinal());
        assertEquals("Mobile", ClientTypes.Mobile.toString());
        assertEquals(0, ClientTypes.Web.ordinal());
        assertEquals(-1, ClientTypes.Unknown.ordinal());
        assertEquals(11, ConditionalOperand.StartsWith.ordinal());
    }

    @Test
    public void parserWritesLoginRequestAndReadsWorkflowWithQuestions() throws Exception {
        JSONApiParser parser = new JSONApiParser();
        Login_Request login = new Login_Request();
        login.setAddress("10.0.0.5");
        login.setUsername("anna");
        login.setPassword("secret");
        JSONObject written = (JSONObject) new JSONParser().parse(parser.parse_LoginRequest(login));
        assertEquals("anna", written.get("Username"));
        assertEquals("secret", written.get("Password"));
        assertEquals("10.0.0.5", written.get("Address"));
        assertTrue(written.containsKey("Domain"));

        JSONObject workflow = new JSONObject();
        for (String key : new String[] {"Color", "FileType", "MaxPages", "MinPages", "Resolution", "Side", "Size", "Type"})
            workflow.put(key, 1L);
        for (String name : new String[] {"A3R", "ColorAuto", "ColorBlackWhite", "ColorColor", "ColorGrayscale4",
                "ColorGrayscale8", "ColorLock", "ContinuousScan", "FileTypeAuto", "FileTypeCompactPDF", "FileTypeLock",
                "FileTypePDF", "FileTypeTIFF", "Ledger", "LedgerR", "OneClickScan", "ScanPreview"})
            workflow.put(name, false);
        for (String prefix : new String[] {"Resolution", "Side", "Size", "Type"})
            for (String suffix : new String[] {"100", "150", "200", "300", "400", "600", "75", "Lock", "ADF",
                    "ADFDuplex", "ADFFront", "ADFRear", "Auto", "AutoDuplex", "Book", "Default", "Duplex",
                    "DuplexLong", "DuplexShort", "DuplexTumble", "Flatbed", "Platen", "Sheetfed", "Simplex", "Spread",
                    "Thumble", "A3", "A4", "A4R", "A5", "A5R", "A6", "A6R", "B4", "B5", "B5R", "B6", "B6R",
                    "Executive", "Folio", "Invoice", "Legal", "LegalR", "Letter", "LetterR", "LongPaper", "Max",
                    "Mixed", "MultiAuto", "Statement", "StatementR", "Graphics", "Halftone", "Photo", "PhotoGlossy",
                    "Printed", "Text", "TextAndPhoto", "TextLineArt"})
                workflow.put(prefix + suffix, false);
        workflow.put("Id", 7L);
        workflow.put("Name", "Invoices");
        JSONObject question = new JSONObject();
        question.put("Id", 3L);
        question.put("Type", 0L);
        question.put("Name", "Invoice number");
        question.put("VariableName", "INVOICE");
        question.put("Required", true);
        question.put("Dynamic", false);
        JSONObject typed = new JSONObject();
        typed.put("LengthMin", 2L);
        typed.put("LengthMax", 8L);
        typed.put("RegularExpression", "^[0-9]+$");
        typed.put("Example", "1234");
        question.put("TypedSettings", typed);
        JSONArray questions = new JSONArray();
        questions.add(question);
        workflow.put("QuestionsJson", questions);
        JSONArray list = new JSONArray();
        list.add(workflow);

        WorkflowSettings[] read = parser.mapTo_WorkflowSettings(list.toJSONString());
        assertEquals(1, read.length);
        assertEquals(7, read[0].getId());
        assertEquals("Invoices", read[0].getName());
        QuestionSettings readQuestion = read[0].getQuestionsJson()[0];
        assertEquals("Invoice number", readQuestion.getName());
        assertEquals(8, readQuestion.getTypedSettings().getLengthMax());
        assertEquals("^[0-9]+$", readQuestion.getTypedSettings().getRegularExpression());
    }
}
