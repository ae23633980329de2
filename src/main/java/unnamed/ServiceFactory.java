/*
 * Creates reference objects for classes and for named members of a package, names function objects
 * from the first generic interface of their class, and returns several reference kinds unchanged
 * as their interface types.
 */
package unnamed;

import kotlin.SinceKotlin;

public class ServiceFactory {

    public TypeReference createTypeReference(Class type) {
        return new ClassTypeReference(type);
    }

    public NamedReference createNamedReference(Class type, String name) {
        return new PackageNamedReference(type, name);
    }

    @SinceKotlin
    public String getFunctionName(FunctionHandle function) {
        // A parameterized interface such as Function1<java.lang.String, kotlin.Unit> yields
        // "Function1<java.lang.String, kotlin.Unit>". A non-generic interface prints as "interface
        // ..." and is returned whole.
        String fqName = function.getClass().getGenericInterfaces()[0].toString();
        // Drops the 21-character "kotlin.jvm.functions." prefix
        return fqName.startsWith("kotlin.jvm.functions.") ? fqName.substring(21) : fqName;
    }

    @SinceKotlin
    public String getInvokableName(LambdaFunction lambda) {
        return this.getFunctionName(lambda);
    }

    public FunctionType asGenericType(FunctionTypeReference type) {
        return type;
    }

    public MutableIndexedReferenceType asMutableIndexedType(MutableIndexedReference type) {
        return type;
    }

    public MutableReferenceType asMutableType(MutableReference type) {
        return type;
    }

    public ReadOnlyIndexedReferenceType asReadOnlyIndexedType(ReadOnlyIndexedReference type) {
        return type;
    }

    public ReadOnlyReferenceType asReadOnlyType(ReadOnlyReference type) {
        return type;
    }

}
