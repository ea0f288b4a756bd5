/*
 * Holds one workflow's settings as a mutable bean of private fields. Each field is read and
 * written through a plain getter and setter that neither checks nor converts the value. Most
 * categories (color, resolution, type, side, size, file type) pair an int selection with a lock
 * flag and a set of boolean option flags. Nothing in the class ties the int to the flags or stops
 * several flags from being true together. Two arrays of QuestionSettings hang off the object, and
 * dispose walks both, disposing each element before dropping the references.
 */
package com.peldavia.sdk.api.clients.communication;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with 0 for every int,
 * false for every boolean and null for every reference until the setters fill it.
 */
public class WorkflowSettings {
    
    /**
     * Id stays 0 until setId is called; the class never generates, checks or compares it.
     */
    private int Id;
    private String Name;
    private String Group;
    /**
     * Icon keeps whatever array reference it is given, and neither setIcon nor getIcon copies it,
     * so writes through any holder of that array show up here.
     */
    private byte[] Icon;
    /**
     * IconTimestamp is kept as a string beside Icon; no code here parses it or updates it when
     * setIcon changes the bytes, so the caller has to keep the two in step.
     */
    private String IconTimestamp;
    /**
     * The page bounds are independent ints; nothing here compares MinPages with MaxPages or
     * rejects zero or negative values.
     */
    private int MinPages;
    private int MaxPages;
    
    /**
     * Color is an int selection stored as given. The boolean color flags below are separate
     * fields, so setting Color changes none of them, and setting a flag leaves Color as it was.
     */
    private int Color;
    private boolean ColorAuto;
    private boolean ColorBlackWhite;
    private boolean ColorGrayscale4;
    private boolean ColorGrayscale8;
    private boolean ColorColor;
    /**
     * setColor writes Color whatever ColorLock holds; the lock is only a stored flag in this
     * class.
     */
    private boolean ColorLock;
    private boolean ColorAutoBlackWhite;
    
    /**
     * Resolution uses the same layout as color: an int selection, a lock flag and one boolean per
     * option, any number of which may be true at once.
     */
    private int Resolution;
    private boolean ResolutionLock;
    private boolean Resolution75;
    private boolean Resolution100;
    private boolean Resolution150;
    private boolean Resolution200;
    private boolean Resolution200x400;
    private boolean Resolution300;
    private boolean Resolution400;
    private boolean Resolution600;
    
    /**
     * Type repeats the int, lock and option-flags layout; TypeDefault and TypeAuto are ordinary
     * flags here and do not reset or override the others.
     */
    private int Type;
    private boolean TypeLock;
    private boolean TypeAuto;
    private boolean TypeText;
    private boolean TypeTextAndPhoto;
    private boolean TypePrinted;
    private boolean TypePhoto;
    private boolean TypeMixed;
    private boolean TypeGraphics;
    private boolean TypeTextLineArt;
    private boolean TypePhotoGlossy;
    private boolean TypeHalftone;
    private boolean TypeDefault;
    
    /**
     * Side follows the same layout with the largest set of option flags, each read and written on
     * its own.
     */
    private int Side;
    private boolean SideLock;
    private boolean SideAuto;
    private boolean SideFlatbed;
    private boolean SideAutoDuplex;
    private boolean SideSimplex;
    private boolean SideADF;
    private boolean SideADFFront;
    private boolean SideADFRear;
    private boolean SideADFDuplex;
    private boolean SidePlaten;
    private boolean SideDuplexShort;
    private boolean SideDuplexLong;
    private boolean SideSheetfed;
    private boolean SideDuplex;
    private boolean SideBook;
    private boolean SideDuplexTumble;
    private boolean SideSpread;
    private boolean SideDefault;
    /**
     * SideThumble is a separate field from SideDuplexTumble, each with its own setter, so setting
     * one leaves the other unchanged.
     */
    private boolean SideThumble;
    
    /**
     * Size repeats the int, lock and option-flags layout; the R-suffixed flags are separate fields
     * from their plain counterparts, so SizeA4 and SizeA4R can both be true.
     */
    private int Size;
    private boolean SizeLock;
    private boolean SizeAuto;
    private boolean SizeLongPaper;
    private boolean SizeMultiAuto;
    private boolean SizeA3;
    private boolean SizeA4;
    private boolean SizeA4R;
    private boolean SizeA5;
    private boolean SizeA5R;
    private boolean SizeA6;
    private boolean SizeA6R;
    private boolean SizeB4;
    private boolean SizeB5;
    private boolean SizeB5R;
    private boolean SizeB6;
    private boolean SizeB6R;
    private boolean SizeStatement;
    private boolean SizeStatementR;
    private boolean SizeExecutive;
    private boolean SizeFolio;
    private boolean SizeInvoice;
    private boolean SizeLetter;
    private boolean SizeLetterR;
    private boolean SizeLegal;
    private boolean SizeLegalR;
    private boolean SizeMixed;
    private boolean SizeMax;
    /**
     * A3R, Ledger and LedgerR have no Size prefix, and neither do their accessors isA3R, isLedger
     * and isLedgerR, but they are stored like the other size flags.
     */
    private boolean A3R;
    private boolean Ledger;
    private boolean LedgerR;
    
    /**
     * These scan flags stand alone, with no int selection or lock flag beside them.
     */
    private boolean OneClickScan;
    private boolean ContinuousScan;
    private boolean ScanPreview;
    private boolean SeparateScan;
    
    /**
     * QuestionsJson and Questions are separate references of the same element type; setting one
     * never touches the other, and dispose clears each on its own.
     */
    private QuestionSettings[] QuestionsJson;
    private QuestionSettings[] Questions;
    
    /**
     * File type lists its lock and option flags before the int FileType, yet it works like the
     * other categories: the int and the flags are set independently.
     */
    private boolean FileTypeLock;
    private boolean FileTypeAuto;
    private boolean FileTypePDF;
    private boolean FileTypeTIFF;
    private boolean FileTypeCompactPDF;
    private int FileType;
    
    /**
     * Interlock, ClearQuestions and NoScanWorkflow are standalone flags that stay false until set.
     */
    private boolean Interlock;
    
    private boolean ClearQuestions;
    
    private boolean NoScanWorkflow;

    /**
     * Releases what the object references, disposing each question before the arrays are dropped;
     * calling it twice is harmless because the second call finds both arrays null and skips the
     * loops.
     */
    public void dispose() {
        // Only Name, Group, Icon and the two question arrays are cleared; IconTimestamp and every
        // int and boolean keep their values, so their getters still return them after dispose.
        Name = null;
        Group = null;
        Icon = null;

        // Each non-null element is disposed before its slot is nulled, and null slots are skipped,
        // so an array with gaps does not fail here.
        if (Questions != null) {
            for (int i = 0; i < Questions.length; i++) {
                if (Questions[i] != null) {
                    Questions[i].dispose();
                }
                // This writes into the array object itself, which is the same array a caller
                // passed to setQuestions or got from getQuestions, so that caller sees the nulled
                // slots.
                Questions[i] = null;
            }
            Questions = null;
        }

        // If QuestionsJson is the same array as Questions, the first loop has already nulled every
        // slot and this loop disposes nothing; a QuestionSettings placed in two different arrays
        // has its dispose run once per array.
        if (QuestionsJson != null) {
            for (int i = 0; i < QuestionsJson.length; i++) {
                if (QuestionsJson[i] != null) {
                    QuestionsJson[i].dispose();
                }
                QuestionsJson[i] = null;
            }
            QuestionsJson = null;
        }
    }
        
    /**
     * Returns 0 until setId has been called, since the field keeps the int default.
     */
    public int getId() {
        return Id;
    }

    public void setId(int value) {
        Id = value;
    }

    /**
     * Returns null before setName and again after dispose.
     */
    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String value) {
        Group = value;
    }

    /**
     * Returns the stored array itself, not a copy, and null before setIcon or after dispose.
     */
    public byte[] getIcon() {
        return Icon;
    }

    /**
     * Replacing the icon here does not change IconTimestamp; set both when the icon bytes change.
     */
    public void setIcon(byte[] value) {
        Icon = value;
    }
    
    public int getMinPages() {
        return MinPages;
    }

    /**
     * Any int is accepted, including one above MaxPages.
     */
    public void setMinPages(int value) {
        MinPages = value;
    }
    
    public int getMaxPages() {
        return MaxPages;
    }

    public void setMaxPages(int value) {
        MaxPages = value;
    }
    
    public String getIconTimestamp() {
        return IconTimestamp;
    }

    public void setIconTimestamp(String value) {
        IconTimestamp = value;
    }

    public int getColor() {
        return Color;
    }

    /**
     * Stores the selection even when ColorLock is true; no flag is consulted.
     */
    public void setColor(int value) {
        Color = value;
    }

    public boolean isColorLock() {
        return ColorLock;
    }

    public void setColorLock(boolean value) {
        ColorLock = value;
    }

    public boolean isColorAuto() {
        return ColorAuto;
    }

    public void setColorAuto(boolean value) {
        ColorAuto = value;
    }

    public boolean isColorBlackWhite() {
        return ColorBlackWhite;
    }

    public void setColorBlackWhite(boolean value) {
        ColorBlackWhite = value;
    }

    public boolean isColorGrayscale4() {
        return ColorGrayscale4;
    }

    public void setColorGrayscale4(boolean value) {
        ColorGrayscale4 = value;
    }

    public boolean isColorGrayscale8() {
        return ColorGrayscale8;
    }

    public void setColorGrayscale8(boolean value) {
        ColorGrayscale8 = value;
    }

    public boolean isColorColor() {
        return ColorColor;
    }

    public void setColorColor(boolean value) {
        ColorColor = value;
    }

    public boolean isColorAutoBlackWhite() {
        return ColorAutoBlackWhite;
    }

    public void setColorAutoBlackWhite(boolean value) {
        ColorAutoBlackWhite = value;
    }

    public int getResolution() {
        return Resolution;
    }

    /**
     * Stores the selection as given; the Resolution flags are not updated to match.
     */
    public void setResolution(int value) {
        Resolution = value;
    }

    public boolean isResolutionLock() {
        return ResolutionLock;
    }

    public void setResolutionLock(boolean value) {
        ResolutionLock = value;
    }

    public boolean isResolution75() {
        return Resolution75;
    }

    public void setResolution75(boolean value) {
        Resolution75 = value;
    }
    
    public boolean isResolution100() {
        return Resolution100;
    }

    public void setResolution100(boolean value) {
        Resolution100 = value;
    }

    public boolean isResolution150() {
        return Resolution150;
    }

    public void setResolution150(boolean value) {
        Resolution150 = value;
    }

    public boolean isResolution200() {
        return Resolution200;
    }

    public void setResolution200(boolean value) {
        Resolution200 = value;
    }

    public boolean isResolution200x400() {
        return Resolution200x400;
    }

    public void setResolution200x400(boolean value) {
        Resolution200x400 = value;
    }
    
    public boolean isResolution300() {
        return Resolution300;
    }

    public void setResolution300(boolean value) {
        Resolution300 = value;
    }

    public boolean isResolution400() {
        return Resolution400;
    }

    public void setResolution400(boolean value) {
        Resolution400 = value;
    }
    
    public boolean isResolution600() {
        return Resolution600;
    }

    public void setResolution600(boolean value) {
        Resolution600 = value;
    }

    public int getType() {
        return Type;
    }

    /**
     * Stores the selection as given; the Type flags are not updated to match.
     */
    public void setType(int value) {
        Type = value;
    }

    public boolean isTypeLock() {
        return TypeLock;
    }

    public void setTypeLock(boolean value) {
        TypeLock = value;
    }

    public boolean isTypeAuto() {
        return TypeAuto;
    }

    public void setTypeAuto(boolean value) {
        TypeAuto = value;
    }

    public boolean isTypeText() {
        return TypeText;
    }

    public void setTypeText(boolean value) {
        TypeText = value;
    }

    public boolean isTypeTextAndPhoto() {
        return TypeTextAndPhoto;
    }

    public void setTypeTextAndPhoto(boolean value) {
        TypeTextAndPhoto = value;
    }

    public boolean isTypePrinted() {
        return TypePrinted;
    }

    public void setTypePrinted(boolean value) {
        TypePrinted = value;
    }

    public boolean isTypePhoto() {
        return TypePhoto;
    }

    public void setTypePhoto(boolean value) {
        TypePhoto = value;
    }

    public boolean isTypeMixed() {
        return TypeMixed;
    }

    public void setTypeMixed(boolean value) {
        TypeMixed = value;
    }

    public boolean isTypeGraphics() {
        return TypeGraphics;
    }
    
    public void setTypeGraphics(boolean value) {
        TypeGraphics = value;
    }
    
    public int getSide() {
        return Side;
    }

    /**
     * Stores the selection as given; the Side flags are not updated to match.
     */
    public void setSide(int value) {
        Side = value;
    }

    public boolean isSideLock() {
        return SideLock;
    }

    public void setSideLock(boolean value) {
        SideLock = value;
    }

    public boolean isSideAuto() {
        return SideAuto;
    }

    public void setSideAuto(boolean value) {
        SideAuto = value;
    }

    public boolean isSideFlatbed() {
        return SideFlatbed;
    }

    public void setSideFlatbed(boolean value) {
        SideFlatbed = value;
    }

    public boolean isSideAutoDuplex() {
        return SideAutoDuplex;
    }

    public void setSideAutoDuplex(boolean value) {
        SideAutoDuplex = value;
    }

    public boolean isSideSimplex() {
        return SideSimplex;
    }

    public void setSideSimplex(boolean value) {
        SideSimplex = value;
    }

    public boolean isSideADF() {
        return SideADF;
    }

    public void setSideADF(boolean value) {
        SideADF = value;
    }

    public boolean isSideADFFront() {
        return SideADFFront;
    }

    public void setSideADFFront(boolean value) {
        SideADFFront = value;
    }
    
    public boolean isSideADFRear() {
        return SideADFRear;
    }

    public void setSideADFRear(boolean value) {
        SideADFRear = value;
    }

    public boolean isSideADFDuplex() {
        return SideADFDuplex;
    }

    public void setSideADFDuplex(boolean value) {
        SideADFDuplex = value;
    }

    public boolean isSidePlaten() {
        return SidePlaten;
    }

    public void setSidePlaten(boolean value) {
        SidePlaten = value;
    }

    public boolean isSideDuplexShort() {
        return SideDuplexShort;
    }

    public void setSideDuplexShort(boolean value) {
        SideDuplexShort = value;
    }

    public boolean isSideDuplexLong() {
        return SideDuplexLong;
    }

    public void setSideDuplexLong(boolean value) {
        SideDuplexLong = value;
    }

    public boolean isSideSheetfed() {
        return SideSheetfed;
    }

    public void setSideSheetfed(boolean value) {
        SideSheetfed = value;
    }

    public boolean isSideDuplex() {
        return SideDuplex;
    }

    public void setSideDuplex(boolean value) {
        SideDuplex = value;
    }

    /**
     * This reader has no is prefix, unlike the other boolean getters, so code reading the SideBook
     * flag must call it by this exact name.
     */
    public boolean SideBook() {
        return SideBook;
    }

    public void setSideBook(boolean value) {
        SideBook = value;
    }

    /**
     * Like SideBook(), this reader lacks the is prefix; it reads SideDuplexTumble, not
     * SideThumble.
     */
    public boolean SideDuplexTumble() {
        return SideDuplexTumble;
    }

    public void setSideDuplexTumble(boolean value) {
        SideDuplexTumble = value;
    }

    public int getSize() {
        return Size;
    }

    /**
     * Stores the selection as given; the Size flags are not updated to match.
     */
    public void setSize(int value) {
        Size = value;
    }

    public boolean isSizeLock() {
        return SizeLock;
    }

    public void setSizeLock(boolean value) {
        SizeLock = value;
    }

    public boolean isSizeAuto() {
        return SizeAuto;
    }

    public void setSizeAuto(boolean value) {
        SizeAuto = value;
    }

    public boolean isSizeMultiAuto() {
        return SizeMultiAuto;
    }

    public void setSizeMultiAuto(boolean value) {
        SizeMultiAuto = value;
    }

    public boolean isSizeA3() {
        return SizeA3;
    }

    public void setSizeA3(boolean value) {
        SizeA3 = value;
    }
    
    public boolean isSizeA4() {
        return SizeA4;
    }

    public void setSizeA4(boolean value) {
        SizeA4 = value;
    }
    
    public boolean isSizeA4R() {
        return SizeA4R;
    }

    public void setSizeA4R(boolean value) {
        SizeA4R = value;
    }

    public boolean isSizeA5() {
        return SizeA5;
    }

    public void setSizeA5(boolean value) {
        SizeA5 = value;
    }

    public boolean isSizeA5R() {
        return SizeA5R;
    }

    public void setSizeA5R(boolean value) {
        SizeA5R = value;
    }
    
    public boolean isSizeA6() {
        return SizeA6;
    }

    public void setSizeA6(boolean value) {
        SizeA6 = value;
    }

    public boolean isSizeA6R() {
        return SizeA6R;
    }

    public void setSizeA6R(boolean value) {
        SizeA6R = value;
    }

    public boolean isSizeB4() {
        return SizeB4;
    }

    public void setSizeB4(boolean value) {
        SizeB4 = value;
    }

    public boolean isSizeB5() {
        return SizeB5;
    }

    public void setSizeB5(boolean value) {
        SizeB5 = value;
    }

    public boolean isSizeB5R() {
        return SizeB5R;
    }

    public void setSizeB5R(boolean value) {
        SizeB5R = value;
    }

    public boolean isSizeB6() {
        return SizeB6;
    }

    public void setSizeB6(boolean value) {
        SizeB6 = value;
    }

    public boolean isSizeB6R() {
        return SizeB6R;
    }

    public void setSizeB6R(boolean value) {
        SizeB6R = value;
    }

    public boolean isSizeStatement() {
        return SizeStatement;
    }

    public void setSizeStatement(boolean value) {
        SizeStatement = value;
    }

    public boolean isSizeExecutive() {
        return SizeExecutive;
    }

    public void setSizeExecutive(boolean value) {
        SizeExecutive = value;
    }
    
    public boolean isSizeFolio() {
        return SizeFolio;
    }

    public void setSizeFolio(boolean value) {
        SizeFolio = value;
    }

    public boolean isSizeInvoice() {
        return SizeInvoice;
    }

    public void setSizeInvoice(boolean value) {
        SizeInvoice = value;
    }

    public boolean isSizeLetter() {
        return SizeLetter;
    }

    public void setSizeLetter(boolean value) {
        SizeLetter = value;
    }

    public boolean isSizeLegal() {
        return SizeLegal;
    }

    public void setSizeLegal(boolean value) {
        SizeLegal = value;
    }

    public boolean isSizeMixed() {
        return SizeMixed;
    }

    public void setSizeMixed(boolean value) {
        SizeMixed = value;
    }

    public boolean isSizeMax() {
        return SizeMax;
    }

    public void setSizeMax(boolean value) {
        SizeMax = value;
    }

    public boolean isSizeLongPaper() {
        return SizeLongPaper;
    }

    public void setSizeLongPaper(boolean value) {
        SizeLongPaper = value;
    }

    public boolean isOneClickScan() {
        return OneClickScan;
    }

    public void setOneClickScan(boolean value) {
        OneClickScan = value;
    }
    
    public boolean isContinuousScan() {
        return ContinuousScan;
    }

    public void setContinuousScan(boolean value) {
        ContinuousScan = value;
    }

    public boolean isScanPreview() {
        return ScanPreview;
    }

    public void setScanPreview(boolean value) {
        ScanPreview = value;
    }

    /**
     * Returns the stored array reference; writing into it changes the elements that dispose will
     * later walk.
     */
    public QuestionSettings[] getQuestionsJson() {
        return QuestionsJson;
    }

    /**
     * Keeps the caller's array without copying; a later dispose disposes its elements and nulls
     * its slots, and replacing it here does not dispose the elements of the old array.
     */
    public void setQuestionsJson(QuestionSettings[] value) {
        QuestionsJson = value;
    }
    
    public QuestionSettings[] getQuestions() {
        return Questions;
    }

    /**
     * Keeps the caller's array without copying, like setQuestionsJson; passing the same array to
     * both setters is allowed, and dispose then disposes each element once.
     */
    public void setQuestions(QuestionSettings[] value) {
        Questions = value;
    }

    public boolean isNoScanWorkflow() {
        return NoScanWorkflow;
    }

    public void setNoScanWorkflow(boolean value) {
        NoScanWorkflow = value;
    }

    public boolean isSizeStatementR() {
        return SizeStatementR;
    }

    public void setSizeStatementR(boolean value) {
        SizeStatementR = value;
    }

    public boolean isSizeLetterR() {
        return SizeLetterR;
    }

    public void setSizeLetterR(boolean value) {
        SizeLetterR = value;
    }

    public int getFileType() {
        return FileType;
    }

    /**
     * Stores the selection as given; the FileType flags are not updated to match.
     */
    public void setFileType(int value) {
        FileType = value;
    }

    public boolean isFileTypeLock() {
        return FileTypeLock;
    }

    public void setFileTypeLock(boolean value) {
        FileTypeLock = value;
    }

    public boolean isFileTypeAuto() {
        return FileTypeAuto;
    }

    public void setFileTypeAuto(boolean value) {
        FileTypeAuto = value;
    }

    public boolean isFileTypeCompactPDF() {
        return FileTypeCompactPDF;
    }

    public void setFileTypeCompactPDF(boolean value) {
        FileTypeCompactPDF = value;
    }

    public boolean isFileTypePDF() {
        return FileTypePDF;
    }

    public void setFileTypePDF(boolean value) {
        FileTypePDF = value;
    }

    public boolean isFileTypeTIFF() {
        return FileTypeTIFF;
    }

    public void setFileTypeTIFF(boolean value) {
        FileTypeTIFF = value;
    }

    public boolean isInterlock() {
        return Interlock;
    }

    public void setInterlock(boolean value) {
        Interlock = value;
    }

    public boolean isClearQuestions() {
        return ClearQuestions;
    }

    /**
     * Only stores the flag; the question arrays are left as they are.
     */
    public void setClearQuestions(boolean value) {
        ClearQuestions = value;
    }

    public boolean isSeparateScan() {
        return SeparateScan;
    }

    public void setSeparateScan(boolean value) {
        SeparateScan = value;
    }

    public boolean isTypeTextLineArt() {
        return TypeTextLineArt;
    }

    public void setTypeTextLineArt(boolean value) {
        TypeTextLineArt = value;
    }

    public boolean isTypePhotoGlossy() {
        return TypePhotoGlossy;
    }

    public void setTypePhotoGlossy(boolean value) {
        TypePhotoGlossy = value;
    }

    public boolean isSideSpread() {
        return SideSpread;
    }

    public void setSideSpread(boolean value) {
        SideSpread = value;
    }

    public boolean isSizeLegalR() {
        return SizeLegalR;
    }

    public void setSizeLegalR(boolean value) {
        SizeLegalR = value;
    }

    public boolean isTypeDefault() {
        return TypeDefault;
    }

    public void setTypeDefault(boolean value) {
        TypeDefault = value;
    }

    public boolean isTypeHalftone() {
        return TypeHalftone;
    }

    public void setTypeHalftone(boolean value) {
        TypeHalftone = value;
    }
    
    public boolean isSideDefault() {
        return SideDefault;
    }
    
    public void setSideDefault(boolean value) {
        SideDefault = value;
    }

    public boolean isSideThumble() {
        return SideThumble;
    }

    /**
     * Writes SideThumble only; SideDuplexTumble keeps its value.
     */
    public void setSideThumble(boolean value) {
        SideThumble = value;
    }

    public boolean isA3R() {
        return A3R;
    }

    /**
     * A3R is written alone; the SizeA3 flag is untouched.
     */
    public void setA3R(boolean value) {
        A3R = value;
    }

    public boolean isLedger() {
        return Ledger;
    }
    
    /**
     * Ledger and LedgerR are separate fields, so setting one never changes the other.
     */
    public void setLedger(boolean value) {
        Ledger = value;
    }

    public boolean isLedgerR() {
        return LedgerR;
    }

    public void setLedgerR(boolean value) {
        LedgerR = value;
    }
}
