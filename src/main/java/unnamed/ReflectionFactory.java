/*
 * Creates reference objects for classes and for named members of a package, names function objects
 * from the first generic interface of their class, and returns several reference kinds unchanged
 * as their interface types.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.PackageReference;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty0;
import kotlin.reflect.KProperty1;

public class ReflectionFactory {

    public KClass createTypeReference(Class type) {
        return new ClassReference(type);
    }

    public KDeclarationContainer createNamedReference(Class type, String name) {
        return new PackageReference(type, name);
    }

    @SinceKotlin(version = "1.1")
    public String getFunctionName(FunctionBase function) {
        // A parameterized interface such as Function1<java.lang.String, kotlin.Unit> yields
        // "Function1<java.lang.String, kotlin.Unit>". A non-generic interface prints as "interface
        // ..." and is returned whole.
        String fqName = function.getClass().getGenericInterfaces()[0].toString();
        // Drops the 21-character "kotlin.jvm.functions." prefix
        return fqName.startsWith("kotlin.jvm.functions.") ? fqName.substring(21) : fqName;
    }

    @SinceKotlin(version = "1.1")
    public String getInvokableName(Lambda lambda) {
        return this.getFunctionName(lambda);
    }

    public KFunction asGenericType(FunctionReference type) {
        return type;
    }

    public KMutableProperty1 asMutableIndexedType(MutablePropertyReference1 type) {
        return type;
    }

    public KMutableProperty0 asMutableType(MutablePropertyReference0 type) {
        return type;
    }

    public KProperty1 asReadOnlyIndexedType(PropertyReference1 type) {
        return type;
    }

    public KProperty0 asReadOnlyType(PropertyReference0 type) {
        return type;
    }

}
