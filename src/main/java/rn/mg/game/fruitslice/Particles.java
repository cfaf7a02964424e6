/*
 * Particle bursts. Each Particles instance owns an array of short-lived particles spawned at one
 * point. The static list arrParticle holds the live bursts, and updateAll and drawAll step and
 * draw each of them once per frame. In update, a burst returns itself to particlePool and leaves
 * the list once none of its particles is alive. removeAll returns every burst at once. The
 * no-argument constructor lets the pool allocate empty instances, which setParam then fills.
 */
package rn.mg.game.fruitslice;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Random;

public class Particles {
    class particle {
        float currentTime = 0;
        Vector2 acceleration = new Vector2();
        float lifeTime = 3.2f;
        Vector2 position = new Vector2();
        Vector2 velocity = new Vector2();
        boolean isLife;
        float scale;

        public particle(Vector2 position, Vector2 velocity, float s) {
            this.position.set(position.x, position.y);
            Random rnd = new Random();
            // nextInt(20) - 10 gives a jitter from -10 to 9 on each axis, which is then added to
            // the shared burst velocity.
            this.velocity.set(rnd.nextInt(20) - 10, rnd.nextInt(20) - 10);
            this.velocity.add(velocity);
            currentTime = 0;
            // Lifetime is random in [0.5, 1.5) seconds; draw also uses it for size and rotation.
            lifeTime = 0.5f + rnd.nextFloat();
            isLife = true;
            scale = s;
        }

        public void update(float dt) {
            currentTime += dt;
            // Time is scaled tenfold. A gravity of -1.2 is added to an acceleration that is zeroed
            // at the end of every step, so each step applies the same pull. For example, dt 0.016
            // gives dt2 0.16, velocity.y drops by 0.192, and position moves by the new velocity
            // times 0.16.
            float dt2 = dt * 10;
            acceleration.y -= 1.2f;
            velocity.add(acceleration.cpy().scl(dt2));
            position.add(velocity.cpy().scl(dt2));

            acceleration.set(0, 0);
            if (currentTime > lifeTime) isLife = false;
        }
    }

    particle[] arrParticles;
    int numP;
    byte type = 0;
    boolean isLife = true;
    /**
     * Only bursts in this static list are updated and drawn by updateAll and drawAll.
     */
    public static ArrayList<Particles> arrParticle = new ArrayList<Particles>();
    public static PaticlePool particlePool = new PaticlePool();// KEEPING A STOCK OF UNITS

    public static void removeAll() {
        for (int i = 0; i < arrParticle.size(); i++) {
            particlePool.freeItem(arrParticle.get(i));
        }
        // Passing the list to its own removeAll empties it after every burst has gone back to the
        // pool.
        arrParticle.removeAll(arrParticle);
    }

    public static void updateAll(float dt) {
        // Index loop from the end, not for-each: update() may remove the current burst, which would
        // break an iterator.
        for (int i = arrParticle.size() - 1; i >= 0; i--) {
            arrParticle.get(i).update(dt);
        }
    }

    public static void drawAll(TextureRegion[] r, SpriteBatch spriteBatch) {
        for (int i = 0; i < arrParticle.size(); i++) {
            arrParticle.get(i).draw(r, spriteBatch);
        }
    }

    public Particles() {
    }

    public Particles(byte p, int n, Vector2 position, Vector2 velocity, float scale) {
        // map the item kind to a particle texture index
        switch (p) {
            case 0:
            case 21: {
                type = 3;
                break;
            }
            case 3:
            case 24: {
                type = 0;
                break;
            }
            case 6:
            case 18: {
                type = 2;
                break;
            }
            case 9:
            case 15: {
                type = 1;
                break;
            }
            default:
                type = 0;
        }
        this.numP = n;
        arrParticles = new particle[n];
        // Each particle copies the position's components and adds the velocity's components, so
        // neither vector passed in is kept.
        for (int i = 0; i < n; i++) {
            arrParticles[i] = new particle(position, velocity, scale);
        }
    }

    public void setParam(byte p, int n, Vector2 position, Vector2 velocity, float scale) {
        // A reused pooled instance gets a fresh array of n particles. An n of 0 gives a burst that
        // frees itself on its first update.
        isLife = true;
        switch (p) {
            case 0:
            case 21: {
                type = 3;
                break;
            }
            case 3:
            case 24: {
                type = 0;
                break;
            }
            case 6:
            case 18: {
                type = 2;
                break;
            }
            case 9:
            case 15: {
                type = 1;
                break;
            }
            default:
                type = 0;
        }
        this.numP = n;
        arrParticles = new particle[n];
        for (int i = 0; i < n; i++) {
            arrParticles[i] = new particle(position, velocity, scale);
        }
    }

    public void update(float dt) {
        int count = 0;
        for (int i = 0; i < numP; i++) {
            if (arrParticles[i].isLife) {
                count++;
                arrParticles[i].update(dt);
            }
        }
        // count is taken before each particle's step, so a particle that dies during this step
        // still counts. The burst is therefore freed one frame after its last particle dies.
        if (count < 1) {
            particlePool.freeItem(this);
            arrParticle.remove(this);
        }
    }

    public void draw(TextureRegion[] r, SpriteBatch s) {
        for (int i = 0; i < numP; i++) {
            if (arrParticles[i].isLife) {
                // Alpha fades with elapsed time; size derives from lifeTime, so it stays fixed over a
                // particle's life; e.g. lifeTime 1.0 draws an 18x18 sprite rotated 1000 degrees.
                s.setColor(1, 1, 1, 1 - arrParticles[i].currentTime / arrParticles[i].lifeTime);
                s.draw(r[type], arrParticles[i].position.x, arrParticles[i].position.y, arrParticles[i].lifeTime * 9,
                        arrParticles[i].lifeTime * 9, arrParticles[i].lifeTime * 18, arrParticles[i].lifeTime * 18,
                        1, 1, arrParticles[i].lifeTime * 1000);
                s.setColor(1, 1, 1, 1);
            }
        }
    }
}
