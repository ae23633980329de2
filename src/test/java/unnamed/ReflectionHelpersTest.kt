/*
 * Exercises reflection helpers against small nested classes: the erasure of types and classifiers,
 * the overridden descriptors found for an overriding function, and a ReflectionFactory's lambda
 * names and class references. The file-level suppression lets the test reach internal
 * kotlin-reflect types such as KCallableImpl and Lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClassifier
import kotlin.reflect.full.declaredMemberFunctions
import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.typeOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ReflectionHelpersTest {
    open class Base { open fun f() {} }
    class Sub : Base() { override fun f() {} }
    /**
     * A has no bound, B has one bound and C has two. C's erasure is Number even though Comparable
     * is listed first.
     */
    class Holder<A, B : Comparable<B>, C> where C : Comparable<C>, C : Number
    /**
     * Extends Lambda with arity 1 and implements a one-argument function type, which gives the
     * factory a lambda object to name.
     */
    class Printer : Lambda<Unit>(1), (String) -> Unit { override fun invoke(p1: String) {} }

    @Test
    fun erasureOfTypesAndClassifiers() {
        assertEquals(List::class, typeOf<List<String>>().typeErasure())
        val (a, b, c) = Holder::class.typeParameters
        assertEquals(Any::class, a.classifierErasure())
        assertEquals(Comparable::class, b.classifierErasure())
        assertEquals(Number::class, c.classifierErasure())
        // A classifier that is neither a class nor a type parameter has no erasure, so the call
        // throws JvmErasureError.
        assertThrows(JvmErasureError::class.java) { object : KClassifier {}.classifierErasure() }
    }

    @Test
    fun neighborsAreTheOverriddenDescriptors() {
        // Unwraps the reflected function to its descriptor through the internal KCallableImpl.
        val sub = (Sub::class.declaredMemberFunctions.single() as KCallableImpl<*>).descriptor as CallableMemberDescriptor
        val base = NeighborsByInheritance(false).getNeighbors(sub).single()
        assertEquals("Base", base.containingDeclaration.name.asString())
    }

    @Test
    fun reflectionFactoryNamesLambdasAndMakesClassReferences() {
        val factory = ReflectionFactory()
        assertEquals("Function1<java.lang.String, kotlin.Unit>", factory.getInvokableName(Printer()))
        assertEquals(String::class.java, factory.createTypeReference(String::class.java).java)
    }
}
