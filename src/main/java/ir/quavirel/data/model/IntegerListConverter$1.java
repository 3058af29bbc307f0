package ir.quavirel.data.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the List<Integer> type argument at runtime, which Gson needs to produce
 * Integers instead of Doubles.
 */
class IntegerListConverter$1 extends TypeToken<List<Integer>> {
    public IntegerListConverter$1() {
    }
}
