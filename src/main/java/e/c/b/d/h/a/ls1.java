/*
 * Single-method contract that maps one Object to another Object result.
 */
package e.c.b.d.h.a;

public interface ls1 {
    Object a(Object obj);
}
