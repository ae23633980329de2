package unnamed;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.lang.reflect.Field;

public class ColumnNames {

    /**
     * An absent annotation, or one with an empty name, falls back to the snake-cased simple class
     * name.
     */
    public static String getTableName(Class<?> table) {
        if (table.isAnnotationPresent(Table.class)) {
            final Table annotation = table.getAnnotation(Table.class);
            if ("".equals(annotation.name())) {
                return toSnakeCase(table.getSimpleName());
            } else {
                return annotation.name();
            }
        } else {
            return toSnakeCase(table.getSimpleName());
        }
    }

    /**
     * An annotated field uses the annotation name as is. Unlike getTableName, an empty name is not
     * replaced here.
     */
    public static String getColumnName(Field column) {
        if (column.isAnnotationPresent(Column.class)) {
            final Column annotation = column.getAnnotation(Column.class);
            return annotation.name();
        } else {
            return toSnakeCase(column.getName());
        }
    }

    /**
     * Produces upper snake case. For example, "firstName" becomes "FIRST_NAME" and "URLValue"
     * becomes "URL_VALUE". After the first character, anything that is not a letter or digit is
     * dropped, so "my_field" gives "MYFIELD". An empty string returns empty, and null throws.
     */
    public static String toSnakeCase(String camelCase) {
        // Any casing of "_id" maps to the lowercase "_id" and skips conversion.
        if (camelCase.equalsIgnoreCase("_id")) {
            return "_id";
        }

        StringBuilder snakeCase = new StringBuilder();
        char[] characters = camelCase.toCharArray();

        for (int i = 0; i < characters.length; i++) {
            // 0 stands for "no character": it is neither a letter nor a digit, and the
            // nextCharacter > 0 test below relies on it.
            char previousCharacter = i > 0 ? characters[i - 1] : 0;
            char currentCharacter = characters[i];
            char nextCharacter = i < characters.length - 1 ? characters[i + 1] : 0;
            char upperCaseCharacter = Character.toUpperCase(currentCharacter);

            if (i == 0 || Character.isLowerCase(currentCharacter) || Character.isDigit(currentCharacter)) {
                // Current char is lowercase, a digit or initial char => append in upper case
                snakeCase.append(upperCaseCharacter);
            } else if (Character.isUpperCase(currentCharacter)) {
                // Current char is uppercase
                if (Character.isLetterOrDigit(previousCharacter)) {
                    // Prev char is digit or letter
                    if (Character.isLowerCase(previousCharacter)) {
                        // Prev char is lowercase => append underscore and upper-case version
                        snakeCase.append('_').append(currentCharacter);
                    } else {
                        // Prev char is uppercase or a digit
                        if ((nextCharacter > 0) && Character.isLowerCase(nextCharacter)) {
                            // Next char exists and is lowercase => append underscore and upper-case version
                            snakeCase.append('_').append(currentCharacter);
                        } else {
                            // Next char does not exist or is not lowercase => append upper-case version
                            snakeCase.append(currentCharacter);
                        }
                    }
                } else {
                    // Prev char is not digit or letter => append upper-case version
                    snakeCase.append(currentCharacter);
                }
            }
        }

        return snakeCase.toString();
    }

}
