package form;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
/**
 * Типы полей формы.
 *
 * Определяет варианты полей ввода формы.
 */
public enum FieldType {
    /** Простое текстовое поле */
    TEXT,

    /** Поле для ввода телефона */
    PHONE,

    /** Поле для ввода email */
    EMAIL,

    /** Поле для ввода чисел */
    NUMBER;

    /**
     * Built once from values(), so it follows the declaration order above.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
