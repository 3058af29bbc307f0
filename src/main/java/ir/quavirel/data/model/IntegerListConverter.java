/*
 * Holds a shared Gson instance and a TypeToken subclass that captures the generic type
 * List<Integer>.
 */
package ir.quavirel.data.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IntegerListConverter {

    private static Gson gson = new Gson();

    static class IntegerListType extends TypeToken<List<Integer>> {
        public IntegerListType() {
        }
    }
}
