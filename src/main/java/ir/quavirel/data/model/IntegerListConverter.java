package ir.quavirel.data.model;

import com.google.gson.Gson;

/**
 * One static Gson instance, shared by every use of this class.
 */
public class IntegerListConverter {

    private static Gson gson = new Gson();
}
