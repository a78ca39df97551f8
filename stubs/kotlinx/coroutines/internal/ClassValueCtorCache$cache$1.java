// Stand-in for kotlinx.coroutines' internal ClassValueCtorCache$cache$1 (an anonymous class in the real
// jar, named by app.device.ApiModelOutline0): a per-class cache of public constructors.
package kotlinx.coroutines.internal;

public class ClassValueCtorCache$cache$1 extends ClassValue<Object> {

    @Override
    protected Object computeValue(Class<?> type) {
        return type.getConstructors();
    }
}
