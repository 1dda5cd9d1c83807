/*
 * Abstract spawner base: subclasses implement spawnEnemy and add to the static, shared enemies
 * list.
 */
package com.solbelor.dragon.enemy2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the eight spawners. Every spawner adds to the one shared enemies list, which is never
 * reassigned because BattleScene keeps an alias to it.
 */
public abstract class EnemySpawner {

	public static List<Enemy> enemies = new ArrayList<Enemy>();

	protected abstract void spawnEnemy();
}
