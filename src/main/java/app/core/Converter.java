/*
 * Declares one operation that turns a Request into a Result.
 */
package app.core;

public interface Converter<T, Y> {

    Result convert(Request request);

}
