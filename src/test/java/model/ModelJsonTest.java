/*
 * Checks the fromJson factories of Customer and Payment against org.json objects written in
 * lenient syntax (unquoted keys, single quotes), which JSONObject's parser accepts. Full objects
 * check where each field is read from; sparse ones check the defaults and the cases that yield
 * null.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class ModelJsonTest {
    @Test
    public void customerFromJsonReadsDataAndTopLevelFields() throws Exception {
        // The phone number is too large for an int, so it must be read as a long.
        Customer c = Customer.fromJson(new JSONObject("{_id:'c1', type:'vip', invited:3, stopped:5, oid:9,"
                + " stores:['s1','s2'], data:{name:'Анна', email:'a@b.ru', phone:79990001122, created:100, pic:'p.png'}}"));
        // The id and the invited, stopped, stores and oid values come from the top level; name,
        // email, phone, created and pic come from the nested data object.
        assertEquals("c1", c.getId());
        assertEquals("Анна", c.getName());
        assertEquals("a@b.ru", c.email);
        assertEquals(79990001122L, c.phone);
        assertEquals(100, c.created);
        assertEquals("p.png", c.pic);
        assertEquals(3, c.invited);
        assertEquals(5, c.getStopped());
        assertEquals(Arrays.asList("s1", "s2"), c.stores);
        assertEquals(9, c.oid);
        // The type string only has to map to some non-null value; which one is not checked.
        assertNotNull(c.getType());

        Customer bare = Customer.fromJson(new JSONObject("{_id:'c2', data:{name:'Борис'}}"));
        // Missing fields default to an empty string, 0, an empty list and -1 for oid.
        assertEquals("", bare.email);
        assertEquals(0, bare.phone);
        assertTrue(bare.stores.isEmpty());
        assertEquals(-1, bare.oid);
        // A customer without a name in data yields null, and so does one without _id.
        assertNull(Customer.fromJson(new JSONObject("{_id:'c3', data:{email:'x@y.ru'}}")));
        assertNull(Customer.fromJson(new JSONObject("{data:{name:'Вера'}}")));
    }

    @Test
    public void paymentFromJsonReadsItsFieldsWithDefaultsForMissingOnes() throws Exception {
        // The source number only has to map to some non-null value.
        Payment p = Payment.fromJson(new JSONObject("{type:'card', cash:false, source:2, count:3, sum:150.5}"));
        assertEquals("card", p.getType());
        assertFalse(p.isCash());
        assertNotNull(p.getSource());
        assertEquals(3, p.count);
        // Delta 0 requires an exact match for the double.
        assertEquals(150.5, p.getSum(), 0);

        // Only sum is given: type defaults to "", cash to true and count to 0, and the integer 5
        // is read as 5.0.
        Payment d = Payment.fromJson(new JSONObject("{sum:5}"));
        assertEquals("", d.getType());
        assertTrue(d.isCash());
        assertEquals(0, d.count);
        assertEquals(5.0, d.getSum(), 0);
        // A null object yields null rather than throwing.
        assertNull(Payment.fromJson(null));
    }
}
