/*
 * Stand-in for the device's OpenGL ES 1.0 renderer, which a JVM doesn't have. It takes every GL10
 * call and draws nothing; it hands out texture ids as a driver does.
 */
package syswow.talkingbubbles.stubs;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGl implements InvocationHandler
{
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	public volatile int texturesHandedOut;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args)
	{
		if (method.getName().equals("glGenTextures") && args[1] instanceof int[])
		{
			for (int i = 0; i < (Integer) args[0]; i++)
				((int[]) args[1])[(Integer) args[2] + i] = ++texturesHandedOut;
		}

		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
