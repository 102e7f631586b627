package com.naef.jnlua;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Stand-in for the engine's Lua binding: a small stack over a LuaJ state. Indices count from 1
 * at the bottom of the running Java function's frame, or from -1 at the top.
 */
public class LuaState {
	public static final int REGISTRYINDEX = -10000;
	final Globals globals = JsePlatform.standardGlobals();
	final LuaTable registry = new LuaTable();
	List<LuaValue> stack = new ArrayList<>();
	/**
	 * ref only counts up, so keys freed by unref are never reused, unlike luaL_ref behind JNLua's
	 * ref, which hands freed ones out again.
	 */
	int refs;

	LuaValue get(int index) {
		int i = index > 0 ? index - 1 : stack.size() + index;
		return index == REGISTRYINDEX ? registry : i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	LuaValue pop() {
		return stack.remove(stack.size() - 1);
	}

	public void load(String chunk, String name) {
		stack.add(globals.load(chunk, name));
	}

	public void call(int nargs, int nresults) {
		LuaValue[] args = new LuaValue[nargs];
		for (int i = nargs - 1; i >= 0; i--) {
			args[i] = pop();
		}
		Varargs results = pop().invoke(args);
		for (int i = 1; i <= nresults; i++) {
			stack.add(results.arg(i));
		}
	}

	public void pushJavaFunction(JavaFunction f) {
		stack.add(new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				List<LuaValue> caller = stack;
				stack = new ArrayList<>();
				for (int i = 1; i <= args.narg(); i++) {
					stack.add(args.arg(i));
				}
				try {
					int n = f.invoke(LuaState.this);
					return LuaValue.varargsOf(stack.subList(stack.size() - n, stack.size()).toArray(new LuaValue[n]));
				} finally {
					stack = caller;
				}
			}
		});
	}

	/** Pushes a new table holding the functions under their names, also the global name. */
	public void register(String name, NamedJavaFunction[] functions) {
		LuaTable t = new LuaTable();
		for (NamedJavaFunction f : functions) {
			pushJavaFunction(f);
			t.set(f.getName(), pop());
		}
		// Sets only the global; JNLua's register, through luaL_register, also stores the table in
		// package.loaded[name].
		globals.set(name, t);
		stack.add(t);
	}

	public void pushValue(int index) {
		stack.add(get(index));
	}

	public void pushString(String s) {
		stack.add(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
	}

	public void pushInteger(int n) {
		stack.add(LuaValue.valueOf(n));
	}

	public void newTable() {
		stack.add(new LuaTable());
	}

	/** t[key] = the value on top, popped, with t at index. */
	public void setField(int index, String key) {
		LuaValue t = get(index);
		t.set(key, pop());
	}

	public void rawSet(int index, int key) {
		LuaValue t = get(index);
		t.rawset(key, pop());
	}

	public void rawGet(int index, int key) {
		stack.add(get(index).rawget(key));
	}

	/** Stores the value on top, popped, in the table at index and returns its key. */
	public int ref(int index) {
		get(index).rawset(++refs, pop());
		return refs;
	}

	public void unref(int index, int ref) {
		get(index).rawset(ref, LuaValue.NIL);
	}

	public boolean isFunction(int index) {
		return get(index).isfunction();
	}

	public String checkString(int index) {
		return get(index).checkjstring();
	}

	public double checkNumber(int index) {
		return get(index).checkdouble();
	}

	public int checkInteger(int index) {
		return get(index).checkint();
	}

	public boolean checkBoolean(int index) {
		return get(index).checkboolean();
	}
}
