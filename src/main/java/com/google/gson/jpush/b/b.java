/*
 * Adjusts a reader's pending state: a reader of type h is handed to its own o() method, while any
 * other reader has its state field i rewritten in place. Any state outside the three it maps
 * raises an IllegalStateException whose message joins the z table entries with values taken from
 * the reader.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u_2;

final class b extends u_2 {
    @Override
    public final void a(a reader) {
        if (reader instanceof h) {
            h jsonTreeReader = (h) reader;
            jsonTreeReader.o();
            return;
        }
        int p = reader.i;
        // A zero state is replaced by the value access$2400 returns before the mapping below is
        // applied.
        if (p == 0) {
            p = a.access$2400(reader);
        }
        // Only 13, 12 and 14 are accepted, becoming 9, 8 and 10 respectively; a state of 12, for
        // example, leaves i set to 8.
        if (p == 13) {
            reader.i = 9;
        } else if (p == 12) {
            reader.i = 8;
        } else if (p == 14) {
            reader.i = 10;
        } else {
            throw new IllegalStateException(new StringBuilder(z[1]).append(reader.f()).append(z[0]).append(a.access$2500(reader)).append(z[2]).append(reader.u()).append(z[3]).append(reader.q()).toString());
        }
    }
    private static final String[] z;

    static {
        String[] res = new String[]{"", "", "", ""};
        // XOR-decode each entry of the string table with a 5-byte repeating key
        for (int index = 0; index < res.length; index++) {
            char[] dataChar = res[index].toCharArray();
            int counter = 0;
            do {
                int key;
                // The key cycles with the character position modulo 5, so position 7 takes the
                // case 2 key.
                switch (counter % 5) {
                    case 0:
                        key = 84;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 11;
                        break;
                    default:
                        key = 63;
                        break;
                }
                dataChar[counter] = (char) (key ^ dataChar[counter]);
                counter++;
            } while (counter < dataChar.length);
            res[index] = new String(dataChar).intern();
        }
        z = res;
    }
}
