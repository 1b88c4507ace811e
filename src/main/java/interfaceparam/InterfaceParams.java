/*
 * Both fields are public and start null; callers fill input and read data directly.
 */
package interfaceparam;

import java.util.HashMap;

/**
 * The input and output of a common interface call: data goes in as the request's kind and comes
 * back as its result.
 */
public class InterfaceParams {

    public HashMap<String, Object> input;
    public Object data;
}
